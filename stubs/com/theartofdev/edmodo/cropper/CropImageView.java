package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for the image cropper's view options (see CropImage).
 */
public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
