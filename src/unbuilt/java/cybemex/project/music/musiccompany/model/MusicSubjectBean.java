/*
 * Carries a list of music topics under subjects; the list is null until assigned, and toString
 * prints each topic's own text.
 */
package cybemex.project.music.musiccompany.model;

import java.util.List;

import bean.BaseBean2;

public class MusicSubjectBean implements BaseBean2 {

    public List<MusicTopicBean.MusicTopic> subjects;


    @Override
    public String toString() {
        return "MusicSubjectBean{" +
                "subjects=" + subjects +
                '}';
    }
}
