package com.garneren.lib.zxing.common.reedsolomon;

/**
 * <p>Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.</p>
 *
 *
 */
public final class ReedSolomonException extends Exception {

  /**
   * The message is passed unchanged to Exception, so it becomes getMessage().
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
