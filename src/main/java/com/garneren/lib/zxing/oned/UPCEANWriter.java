package com.garneren.lib.zxing.oned;

import com.google.zxing.oned.OneDimensionalCodeWriter;

/**
 * Renders UPC-A and EAN-13 codes as a {@link BitMatrix}.
 *

 */
public abstract class UPCEANWriter extends OneDimensionalCodeWriter {

  @Override
  public int getDefaultMargin() {
    // Quiet zone of 9 modules on each side when no margin hint is given.
    return 9;
  }

}
