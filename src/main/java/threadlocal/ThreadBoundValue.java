package threadlocal;

/**
 * Value bound to the thread that created it.
 */
public class ThreadBoundValue<T> {

    public final Thread ownerThread ;
    public final T value ;


    /**
     * Constructor.
     * @param value The value for the instance.
     */
    public ThreadBoundValue(T value){
        this.value = value ;
        // The owner is the creating thread and never changes.
        this.ownerThread = Thread.currentThread() ;
    }

    /**
     * Get the value of the thread bound instance.
     * @pre Current thread is the same with thread which created this instance.
     * @post The value of the instance.
     * @throws IllegalStateException If current thread is not the same with thread which created this instance.
     * @return The value of the instance.
     */
    public T getValue(){
        if( !isOwnerThread()){
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)") ;
        }

        return this.value ;
    }

    public boolean isOwnerThread(){
        // This is an identity check on Thread objects. Only getValue enforces it; the public
        // fields can be read from any thread.
        return this.ownerThread == Thread.currentThread();
    }
}
