package com.lge.lgdrm;

/**
 * newInstance throws this when a file is not DRM protected.
 */
public final class DrmException extends Exception {

	/**
	 * This is fixed so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1649946156310322421L;

/**
   * Creates new exception.
   */
  DrmException() {
    super();
  }

  /**
   * Creates new exception with the message.
   */
  public DrmException(String message) {
    super(message);
  }
}
