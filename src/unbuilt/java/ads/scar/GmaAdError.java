/*
 * Ad errors in the GMA domain, each tagged with a GMAEvent category. The static factories build
 * the description, formatting it from the placement id in the not-loaded and missing-metadata
 * cases. They pass the arguments in a fixed order: placement id, then ad unit id, then
 * description. The signals and unsupported cases carry fewer arguments.
 */
package ads.scar;

import com.unity3d.scar.adapter.common.GMAEvent;

import adunit.AdMetadata;

public class GmaAdError extends BaseAdError {
  public static final String NOT_LOADED_FORMAT = "Cannot show ad that is not loaded for placement %s";
  public static final String MISSING_METADATA_FORMAT = "Missing queryInfoMetadata for ad %s";

  /**
   * Leaves the description null, so only the arguments describe the error.
   */
  public GmaAdError(GMAEvent error, Object... args) {
    super(error, null, args);
  }

  public GmaAdError(GMAEvent error, String description, Object... args) {
    super(error, description, args);
  }

  public static GmaAdError notLoadedError(AdMetadata ad) {
    // With placement id p1, the message reads: Cannot show ad that is not loaded for placement p1.
    String message = String.format(NOT_LOADED_FORMAT, ad.getPlacementId());
    return new GmaAdError(GMAEvent.AD_NOT_LOADED_ERROR, message, ad.getPlacementId(), ad.getAdUnitId(), message);
  }

  public static GmaAdError unsupportedError(String description) {
    return new GmaAdError(GMAEvent.SCAR_UNSUPPORTED, description);
  }

  public static GmaAdError internalLoadError(AdMetadata ad, String description) {
    return new GmaAdError(GMAEvent.INTERNAL_LOAD_ERROR, description, ad.getPlacementId(), ad.getAdUnitId(), description);
  }

  public static GmaAdError internalShowError(AdMetadata ad, String description) {
    return new GmaAdError(GMAEvent.INTERNAL_SHOW_ERROR, description, ad.getPlacementId(), ad.getAdUnitId(), description);
  }

  public static GmaAdError internalSignalsError(String description) {
    // The only argument is the description, with no placement or ad unit id.
    return new GmaAdError(GMAEvent.INTERNAL_SIGNALS_ERROR, description, description);
  }

  public static GmaAdError noAdError(String placement, String adUnitId, String description) {
    return new GmaAdError(GMAEvent.NO_AD_ERROR, description, placement, adUnitId, description);
  }

  public static GmaAdError queryNotFoundError(AdMetadata ad) {
    String message = String.format(MISSING_METADATA_FORMAT, ad.getPlacementId());
    return new GmaAdError(GMAEvent.QUERY_NOT_FOUND_ERROR, message, ad.getPlacementId(), ad.getAdUnitId(), message);
  }

  @Override
  public String getDomain() {
    return "GMA";
  }
}
