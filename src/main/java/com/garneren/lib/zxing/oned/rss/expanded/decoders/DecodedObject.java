/*
 * Base for decoded results, carrying the new position that is fixed in the constructor and read
 * back through getNewPosition.
 */
package com.garneren.lib.zxing.oned.rss.expanded.decoders;

abstract class DecodedObject {

  private final int newPosition;

  DecodedObject(int newPosition) {
    this.newPosition = newPosition;
  }

  final int getNewPosition() {
    return newPosition;
  }

}
