/*
 * Mutable pair of string key and string value, both public.
 */
package app.session;

public class KeyValue {

    public String key;

    public String value;

}
