/*
 * Callback for values of one type, keeping that type's Class, returned by getType, beside the
 * abstract handle method.
 */
package threading;

public abstract class TypedCallback<T>
{
    public final Class<T> clazz;

    public TypedCallback(Class<T> clazz)
    {
        this.clazz = clazz;
    }

    public Class<T> getType()
    {
        return clazz;
    }

    public abstract void handle(T value);
}
