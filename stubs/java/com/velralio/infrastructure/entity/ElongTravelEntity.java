// Stand-in for the host app's marker interface of travel data models.
package com.velralio.infrastructure.entity;

public interface ElongTravelEntity {
}
