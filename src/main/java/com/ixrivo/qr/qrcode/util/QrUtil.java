/*
 * Turns a text string into a QR code bitmap with ZXing and can draw a scaled logo over its center.
 * createQRCodeBitmap collects encode hints and asks QRCodeWriter for a BitMatrix at the requested
 * pixel size. It then copies every cell into an ARGB_8888 bitmap in one of two colors. addLogo
 * takes such a bitmap and composites the logo onto a new bitmap of the same size.
 */
package com.ixrivo.qr.qrcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

public class QrUtil
{
    /**
     * 生成二维码图片，黑色码，白色底
     *
     * @param content 二维码内容
     * @param width   图片宽
     * @param height  图片高
     * @return Bitmap 二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height)
    {
        // Defaults are UTF-8 text, error correction level "H", a quiet-zone margin of "1", and
        // black modules on a white background.
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码图片，可以自定义其他参数
     *
     * @param content   二维码内容
     * @param width     图片宽
     * @param height    图片高
     * @param character 编码
     * @param error     容错率
     * @param padding   空白边距（二维码与边框的空白区域）
     * @param black     黑色色块
     * @param white     白色色块
     * @return Bitmap 二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character, String error, String padding, int black, int white)
    {
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        // Only negative sizes are rejected here. Empty content was already turned away above, and
        // both cases return null rather than throwing.
        if (width < 0 || height < 0)
            return null;
        try
        {
            // 配置参数 EncodeHintType.CHARACTER_SET
            Map<EncodeHintType, String> hashtable = new Hashtable<>();
            if (!TextUtils.isEmpty(character))
            {
                hashtable.put(EncodeHintType.CHARACTER_SET, character);
            }
            // 容错率 EncodeHintType.ERROR_CORRECTION
            if (!TextUtils.isEmpty(error))
            {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, error);
            }
            // 空白边距 EncodeHintType.MARGIN
            if (!TextUtils.isEmpty(padding))
            {
                hashtable.put(EncodeHintType.MARGIN, padding);
            }
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);

            // Pixels are stored row by row, with index y * width + x. For example, with width 200
            // the cell at x=3, y=2 lands at 2*200+3 = 403.
            int[] pixels = new int[width * height];
            // 按照二维码的算法,逐个生成二维码的图片,两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (matrix.get(x, y))
                    {
                        pixels[y * width + x] = black;
                    }
                    else
                    {
                        pixels[y * width + x] = white;
                    }
                }
            }
            // 生成二维码图片的格式,使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride of width matches the row-major layout of pixels, so each row of the array
            // fills exactly one bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        // An encoding failure ends the same way as invalid input, so callers must handle a null
        // result from either overload.
        return null;
    }

    /**
     * 添加Logo
     *
     * @param qrCodeBitmap 二维码图片
     * @param logo         Logo图片
     * @param ratio        比例
     * @return Bitmap 添加Logo后的二维码图片
     */
    public static Bitmap addLogo(Bitmap qrCodeBitmap, Bitmap logo, float ratio)
    {
        if (qrCodeBitmap == null)
        {
            return null;
        }
        if (logo == null)
        {
            return qrCodeBitmap;
        }
        // A ratio outside 0..1 falls back to 0.20, which makes the logo span a fifth of the code's
        // width and height.
        if (ratio < 0 || ratio > 1)
        {
            ratio = 0.20f;
        }
        int width = qrCodeBitmap.getWidth();
        int height = qrCodeBitmap.getHeight();

        int logo_width = logo.getWidth();
        int logo_height = logo.getHeight();

        // Drawing goes onto a fresh bitmap, so this method does not change the pixels of
        // qrCodeBitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 二维码图片
        canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
        int cx = width / 2;
        int cy = height / 2;
        // 缩放比例
        float realRatio = (width * ratio) / logo_width;
        float realRatio2 = (height * ratio) / logo_height;
        // The scale pivots on the center. Drawing the logo with its own center at (cx, cy)
        // afterwards keeps it centered, because the pivot point maps to itself.
        canvas.scale(realRatio, realRatio2, cx, cy);
        canvas.drawBitmap(logo, cx - (logo_width / 2), cy - (logo_height / 2), null);

        return bitmap;
    }
}
