/*
 * Renders a string as a QR code bitmap using ZXing. The writer returns a bit matrix, requested at
 * 400 by 400, which is copied pixel by pixel into an opaque black-and-white ARGB bitmap. Any
 * WriterException is printed and leaves the result null.
 */
package com.alnorex.weshare.util.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 根据链接生成二维码图片
 */
public final class QrBitmapFactory {
    /**
     * 根据内容生成图片
     * @param inputUrl 输入链接
     * @return 二维码图片，生成失败返回null
     */
    public static Bitmap encode(String inputUrl) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Level H lets roughly 30% of the symbol be damaged and still scan, at the cost of a
            // denser pattern.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet zone of 3 modules around the symbol.
            hints.put(EncodeHintType.MARGIN, 3);

            MultiFormatWriter encoder = new MultiFormatWriter();
            BitMatrix matrix = encoder.encode(inputUrl, BarcodeFormat.QR_CODE, 400, 400, hints);

            // Read back from the matrix so the pixel array always matches the matrix's actual
            // size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index y * width + x. Set modules become opaque black, and all
                    // others opaque white.
                    if (matrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
