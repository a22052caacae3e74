package t1;

import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;

import java.util.List;

import cybemex.project.common.family.model.FamilyTitles;
import mvp.RenderData;

/**
 * What the family title list's presenter hands its view: the titles with those the family owns and
 * its current one, a title set, or the editor opened.
 */
public class TitleListState implements RenderData {

    public static class TitlesLoaded extends TitleListState {
        public final List<FamilyTitles.FamilyTitle> titles;
        public final List<String> ownedTypes;
        public final FamilyInfoApiResult.FamilyInfoTitleDataItem current;

        public TitlesLoaded(List<FamilyTitles.FamilyTitle> titles, List<String> ownedTypes, FamilyInfoApiResult.FamilyInfoTitleDataItem current) {
            this.titles = titles;
            this.ownedTypes = ownedTypes;
            this.current = current;
        }
    }

    public static class TitleSaved extends TitleListState {
        public final FamilyInfoApiResult.FamilyInfoTitleDataItem item;

        public TitleSaved(FamilyInfoApiResult.FamilyInfoTitleDataItem item) {
            this.item = item;
        }
    }

    public static class TitleEditorOpened extends TitleListState {
    }
}
