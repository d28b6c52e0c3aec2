/*
 * Each implementation reports its encoding mode number and encodes through a shared context.
 */
package com.garneren.lib.zxing.datamatrix.encoder;

interface Encoder {

  int getEncodingMode();

  void encode(EncoderContext context);

}
