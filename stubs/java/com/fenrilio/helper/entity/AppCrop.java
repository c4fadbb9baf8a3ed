// Stand-in for the helper framework's AppCrop: how a picked photo is cropped (0 = free).
package com.fenrilio.helper.entity;

public class AppCrop {

    private boolean crop;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public AppCrop setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public AppCrop setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    public AppCrop setOutputX(int outputX) {
        this.outputX = outputX;
        return this;
    }

    public AppCrop setOutputY(int outputY) {
        this.outputY = outputY;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }
}
