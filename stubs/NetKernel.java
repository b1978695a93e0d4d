// Stand-in for a running NetKernel: java -Dbootloader.basepath=INSTALLATION stubs/NetKernel.java
public class NetKernel { public static void main(String[] args) throws Exception { Thread.sleep(Long.MAX_VALUE); } }
