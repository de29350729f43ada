/*
 * Declares a public interface with no methods, so implementers supply nothing.
 */
package com.velralio.android.tickets.domain.repository;

public interface ProductRepository {
}
