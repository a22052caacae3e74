/*
 * Declares a single conversion from a parsed JWT claims set into a value of type T.
 */
package app.jwt;

import com.nimbusds.jwt.JWTClaimsSet;

public interface ClaimsConverter<T> {

    T convert(JWTClaimsSet claims);

}
