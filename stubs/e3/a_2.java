// Stand-in for a part of a performance-monitoring library that no registry here serves: the base of
// a configuration flag, named by its keys. g() is the device cache key, h() the metadata key and
// j() the remote config key; a flag with no metadata key keeps h()'s null.
package e3;

public abstract class a_2 {

    public abstract String g();

    public String h() {
        return null;
    }

    public abstract String j();
}
