package com.garneren.lib.lbs;

/**
 * Makes the location source that LbsManager serves; a map vendor's factory implements it.
 */
public interface LocationFactory {
}
