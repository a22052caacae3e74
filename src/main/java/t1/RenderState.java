package t1;

import cybemex.project.common.family.model.FamilyHonorBean;
import mvp.RenderData;

/**
 * What the family honor screens' presenter hands their views: the honors loaded.
 */
public class RenderState implements RenderData {

    public static class LoadedState extends RenderState {
        private final FamilyHonorBean honorBean;

        public LoadedState(FamilyHonorBean honorBean) {
            this.honorBean = honorBean;
        }

        public FamilyHonorBean getHonorBean() {
            return honorBean;
        }
    }
}
