/*
 * Unchecked exception with only a no-argument constructor; because it extends RuntimeException,
 * methods that declare it do not force callers to catch it.
 */
package sdk.api.error;

public class SdkException2 extends RuntimeException {

    public SdkException2(){
        super();
    }

}
