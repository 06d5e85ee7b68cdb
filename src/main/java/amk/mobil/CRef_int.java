package amk.mobil;

/**
 * Here is 2^32 memory box
 */
public class CRef_int
{

    /**
     * Public and mutable, so holders of one instance share the same int value.
     */
    public int intVal;

}
