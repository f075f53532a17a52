/*
 * Holds the two compression limits, maxSize in bytes for the encoded file and maxPixel for the
 * longest side; a Builder fills one instance and create returns it.
 */
package com.galrotro.jph.takephoto.compress;

/**
 * 压缩配置：最大文件大小（字节）与最长边像素
 */
public class CompressConfig {
    private int maxSize;
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        /**
         * Every create call returns this same instance, so setter calls after create change
         * configs already handed out.
         */
        private CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
