/*
 * LifecycleApi that ApiRegistry binds to OperationManager. It nests eleven empty Code interfaces
 * and eleven empty Operation interfaces, paired in order: OperationA extends Code1, and so on
 * through OperationK extending Code11.
 */
package sdk.api;

public interface ServiceConstants extends LifecycleApi {

    /**
     * Each CodeN declares no members and is extended by exactly one Operation interface below.
     */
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

    public interface OperationA extends Code1 {
    }

    public interface OperationB extends Code2 {
    }

    public interface OperationC extends Code3 {
    }

    public interface OperationD extends Code4 {
    }

    public interface OperationE extends Code5 {
    }

    public interface OperationF extends Code6 {
    }

    public interface OperationG extends Code7 {
    }

    public interface OperationH extends Code8 {
    }

    public interface OperationI extends Code9 {
    }

    public interface OperationJ extends Code10 {
    }

    public interface OperationK extends Code11 {
    }

}
