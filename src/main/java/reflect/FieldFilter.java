/*
 * Declares four checks that callers apply to reflected fields, one of them together with a method.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface FieldFilter
{
	boolean acceptsFieldWithMethod(Field field, Method method);

	boolean acceptsField(Field field);

	boolean isFieldIgnored(Field field);

	boolean isFieldExcluded(Field field);
}
