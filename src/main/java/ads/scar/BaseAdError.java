/*
 * Holds an ad error as an enum category, a description and optional arguments, all set once in the
 * constructor; getCode always returns -1 and getDomain returns null unless a subclass overrides
 * them.
 */
package ads.scar;

public class BaseAdError implements AdError {
    public BaseAdError(Enum<?> error, String description, Object... args) {
        _errorCategory = error;
        _description = description;
        _errorArguments = args;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public String getDomain() {
        return null;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    @Override
    public int getCode() {
        return -1;
    }

    public String _description;
    public Object[] _errorArguments;

    private Enum _errorCategory;
}
