/*
 * Operation that calls invoke with the stored method name and arguments on the MethodInvoker it
 * receives, then returns null.
 */
package app;

public final class MethodCall implements Operation
{
    public final Object[] arguments;
    public final String methodName;
    
    public MethodCall(final String methodName, final Object[] arguments) {
        this.methodName = methodName;
        this.arguments = arguments;
    }
    
    @Override
    public final Object apply(final Object o) {
        ((MethodInvoker)o).invoke(this.methodName, this.arguments);
        return null;
    }
}
