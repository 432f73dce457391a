package country;

import com.zaldefen.ulifeplus.views.country.SortModel;

import java.util.Comparator;

/**
 * Orders countries by the letters of their names, A to Z, with names not starting with a letter
 * ('#') last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        char s1 = PinyinUtils.sectionOf(o1.pinyin);
        char s2 = PinyinUtils.sectionOf(o2.pinyin);
        if (s1 != s2) {
            if (s1 == '#') {
                return 1;
            }
            if (s2 == '#') {
                return -1;
            }
            return s1 - s2;
        }
        String p1 = o1.pinyin == null ? "" : o1.pinyin;
        String p2 = o2.pinyin == null ? "" : o2.pinyin;
        return p1.compareToIgnoreCase(p2);
    }
}
