package com.garneren.lib.zxing.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * Implementation of this interface attempt to read several barcodes from one image.
 *

 */
public interface MultipleBarcodeReader {

  /**
   * Finds every barcode in the image; throws NotFoundException when none is found.
   */
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * Same as the single-argument form, with decode hints that may be null or empty.
   */
  Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException;

}
