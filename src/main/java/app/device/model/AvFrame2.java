/*
 * Mutable holder for one media frame: the bytes in data with their used length in dataLen, plus
 * timing, channel, size, rate and key-frame values that callers set directly.
 */
package app.device.model;

public class AvFrame2 {
    public byte[] data;
    public int dataLen;
    public int channel;
    public int fps;
    public int frameNo;
    public int height;
    public boolean isKeyFrame;
    public int quality;
    public int sampleRate;
    public int timeStamp;
    public int width;

    @Override
    public String toString(){
        // Prints every field except the data bytes.
        return "AvFrame [dataLen="+this.dataLen+", timeStamp="+this.timeStamp+", frameNo="+this.frameNo+", channel="+this.channel+", isKeyFrame="+this.isKeyFrame+", fps="+this.fps+", width="+this.width+", heigth="+this.height+", quailty="+this.quality+", sampleRate="+this.sampleRate+"]";
    }
}
