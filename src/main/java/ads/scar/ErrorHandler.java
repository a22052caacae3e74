/*
 * Callback that receives an ad error of the parameterised AdError subtype.
 */
package ads.scar;

public interface ErrorHandler<T extends AdError> {
  void handleError(T error);
}
