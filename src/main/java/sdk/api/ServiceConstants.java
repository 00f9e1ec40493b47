package sdk.api;

/**
 * Code1 through Code11 declare no members. ApiRegistry binds this interface to OperationManager.
 */
public interface ServiceConstants extends LifecycleApi {

    public interface Code1 {
    }

    public interface Code2 {
    }


    public interface Code3 {
    }


    public interface Code4 {
    }

    public interface Code5 {
    }

    public interface Code6 {
    }

    public interface Code7 {
    }

    public interface Code8 {
    }

    public interface Code9 {
    }

    public interface Code10 {
    }

    public interface Code11 {
    }

}
