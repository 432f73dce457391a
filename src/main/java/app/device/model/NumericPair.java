/*
 * Pair of numeric strings that compare by parsed int value, so "07" and "7" match; tag plays no
 * part.
 */
package app.device.model;

public class NumericPair {
    public String first;
    public String second;
    public int tag;

    @Override
    public boolean equals(Object obj){
        if ((obj instanceof NumericPair)) {
            try {
                return ((Integer.parseInt(this.first) == Integer.parseInt(((NumericPair) obj).first)) && (Integer.parseInt(this.second) == Integer.parseInt(((NumericPair) obj).second)));
            } catch (Exception ex) {
            }
        }
        // Reached when obj is another type or any of the four strings fails to parse, falling back
        // to identity.
        return super.equals(obj);
    }
    @Override
    public int hashCode(){
        try {
            return Integer.parseInt(this.first);
        } catch (Exception ex) {
        }
        return super.hashCode();
    }
}
