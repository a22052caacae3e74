/*
 * Read-only contract for an ad error: a numeric code, a description and a domain.
 */
package ads.scar;

public interface AdError {

  int getCode();

  String getDescription();

  String getDomain();

}
