/*
 * Contract for compressing an image: compress takes a source path and reports to its listener
 * either the compressed file's path or the source path with a failure message.
 */
package com.galrotro.jph.takephoto.compress;

/**
 * 压缩图片的接口
 */
public interface CompressImage
{
    public void compress(String srcPath, CompressListener listener);

    public interface CompressListener
    {
        /**
         * 压缩后的图片文件
         */
        public void onCompressSuccessed(String imgPath);

        public void onCompressFailed(String imgPath, String msg);
    }
}
