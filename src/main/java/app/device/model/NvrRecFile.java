/*
 * One list of RecFileInfo entries with size, length, times and curTime values, none of which are
 * derived from the list itself.
 */
package app.device.model;

import java.util.List;

public class NvrRecFile {
    public List<RecFileInfo> files;
    public int size;
    public int length;
    public int times;
    public int curTime;
    @Override
    public String toString(){
        return "NvrRecFile [size="+this.size+", length="+this.length+", times="+this.times+", curTime="+this.curTime+", files="+this.files+"]";
    }
}
