/*
 * The pets' manifest as the server sends it and the app keeps it (PetManifestHolder): its version
 * and, for each pet type, its resources by name, each a zip with the zip's SHA-1.
 */
package cybemex.project.gdx.manifest.pet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

public class PetManifest implements BaseBean2 {
    public int version;
    public List<PetItem> pets = new ArrayList<>();

    public static class PetItem implements BaseBean2 {
        public String pet_type;
        public Map<String, PetResource> resource;
    }

    public static class PetResource implements BaseBean2 {
        public String zip;
        public String zip_sha1;
    }
}
