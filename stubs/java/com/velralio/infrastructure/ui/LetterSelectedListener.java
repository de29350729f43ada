// Stand-in for the host app's letter side bar callback: list position of an index letter.
package com.velralio.infrastructure.ui;

public interface LetterSelectedListener {
    int getPositionForSection(String letter);
}
