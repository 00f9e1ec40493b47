package sdk.api;

/**
 * Magnetic card reader interface; ApiRegistry binds it, as ServiceApiP, to MagneticReaderManager.
 */
public interface MagneticReaderApi extends ServiceApiP {
}
