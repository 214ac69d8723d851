/*
 * Runnable that calls the target with the URL as its only argument and prints any invocation
 * failure instead of propagating it.
 */
package app.news;

 final class MethodInvokeTask implements Runnable {

    final MethodTarget target;
    final String url;

    MethodInvokeTask(MethodTarget target, String url) {
        this.target = target;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            target.invoke(new Object[]{url});
        } catch (MethodTarget.InvokeException e) {
            e.printStackTrace();
        }
    }
}
