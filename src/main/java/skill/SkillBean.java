package skill;

import java.util.List;

/**
 * One voice-assistant skill: its title and the phrases that invoke it.
 */
public class SkillBean {

    private String title;
    private List<String> phrases;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getPhrases() {
        return phrases;
    }

    public void setPhrases(List<String> phrases) {
        this.phrases = phrases;
    }
}
