/*
 * Turns raw class bytes into a loaded Class and, if asked, an instance. defineAndLoad builds a
 * ClassDefiner over the loader of the given class, and defineFromBytes defines the bytes through
 * that parent loader.
 */
package reflect;
import com.cybemex.lib_common.country_code.CountryCodeManager;

import java.lang.reflect.Method;

public class ClassDefiner extends ClassLoader
{
	public static final String recorderClassName = CountryCodeManager.class.getName();

	public static final Class<?>[] defineParamTypes = {
			String.class,//name
			byte[].class,//b
			int.class,//off
			int.class//len
	};

	public ClassDefiner(ClassLoader classLoader)
	{
		super(classLoader);
	}

	public static <T> T defineAndInstantiate(Class<? extends T> clazz, String className, byte[] classBytes)
			throws InstantiationException, IllegalAccessException
	{
		Class<T> newClazz = defineAndLoad(clazz, className, classBytes);
		return newClazz.newInstance();
	}

	public static <T> Class<T> defineAndLoad(Class<? extends T> clazz, String className, byte[] classBytes)
	{
		ClassDefiner classDefiner = new ClassDefiner(clazz.getClassLoader());
		return (Class<T>)classDefiner.defineFromBytes(className, classBytes);
	}

	public Class<?> defineFromBytes(String className, byte[] b) throws ClassFormatError
	{
		try
		{
			Method method = ClassLoader.class.getDeclaredMethod("defineClass", defineParamTypes);
			method.setAccessible(true);
			// Reflection reaches the protected defineClass of the parent; any exception from the
			// lookup or the call falls back to defining the class in this loader.
			return (Class<?>)method.invoke(getParent(), className, b, 0, b.length);
		}
		catch (Exception e)
		{
			return defineClass(className, b, 0, b.length);
		}
	}

	@Override
	public synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
	{
		// Lookups of that one name return the already loaded CountryCodeManager class instead of
		// delegating.
		if (name.equals(ClassDefiner.recorderClassName))
		{
			return CountryCodeManager.class;
		}
		else
		{
			return super.loadClass(name, resolve);
		}
	}
}
