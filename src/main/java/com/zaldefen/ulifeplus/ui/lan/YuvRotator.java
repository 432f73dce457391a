/*
 * Rotates a planar YUV 4:2:0 frame a quarter turn counterclockwise into a new array of the same
 * length. The Y plane of width times height bytes comes first, then U and V planes of a quarter
 * that size each. Every plane is written column by column, starting from the rightmost source
 * column.
 */
package com.zaldefen.ulifeplus.ui.lan;

public class YuvRotator
{
    public static byte[] rotate(byte[] data, int imageWidth, int imageHeight)
    {
        byte[] yuv = new byte[data.length];

        // Rotate the Y luma
        int i = 0;
        for(int x = 0;x < imageWidth;x++)
        {
            for(int y = 1;y <= imageHeight;y++)
            {
                // For a 2 by 2 luma block a b / c d, the output is b d / a c.
                yuv[i] = data[y*imageWidth-x-1];
                i++;
            }
        }

        // Rotate the U and V color components
        int size = imageWidth*imageHeight;
        i = size;
        for (int x = 0;x < imageWidth/2;x++)
        {
            for(int y = 1;y <= imageHeight/2;y++)
            {
                yuv[i] = data[(imageWidth/2*y)-x+size-1];
                i++;
            }
        }

        for (int x = 0;x < imageWidth/2;x++)
        {
            for(int y = 1;y <= imageHeight/2;y++)
            {
                yuv[i] = data[(y*imageWidth/2)-x+size/4+size-1];
                i++;
            }
        }
        return yuv;
    }
}
