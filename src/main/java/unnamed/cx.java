package unnamed;

/**
 * Key that compares interned names by reference and keeps the string hash from construction.
 */
class cx {
	String internedName;
    int hash;
    static Class cachedClass;

    cx(String s) {
        internedName = s.intern();
        hash = s.hashCode();
    }

    public final int hashCode() {
        return hash;
    }

    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        // Only an object of exactly the class named "cx" can be equal. That class is looked up by
        // name on first use and then cached.
        if(obj == null || (cachedClass != null ? cachedClass : (cachedClass = loadClass("cx"))) != obj.getClass())
            return false;
        else
            return internedName == ((cx)obj).internedName;
    }

    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
