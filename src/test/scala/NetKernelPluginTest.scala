/*
 * An end-to-end test that copies the plugin sources into a fresh build's project directory, runs
 * sbt commands in forked launchers and checks the files they write.
 */
import java.io.File
import scala.sys.process._
import sbt.io.IO

class NetKernelPluginTest {
  def testPlugin(): Unit = {
    val dir = new File("target/build").getAbsoluteFile
    IO.delete(dir)
    IO.copyDirectory(new File("src/main/scala"), new File(dir, "project"))
    val launcher = new File(Class.forName("xsbt.boot.Boot").getProtectionDomain.getCodeSource.getLocation.toURI).getPath
    // The forked JVM carries -Dbootloader.basepath, so jps finds it and the commands treat dir/nk
    // as the NetKernel installation.
    def sbt(commands: String*) = Process(Seq("java", s"-Dbootloader.basepath=$dir/nk", "-jar", launcher) ++ commands, dir).!!
    def read(path: String) = IO.read(new File(dir, path))
    val out = sbt("nkStatus", "nkCreateModule urn:t:a", "nkCreatePackage p", "p/nkMakePackageManifest", "nkCreateIntelliJProject", "nkModulesToActive")
    assert(out.contains(s"NetKernel is running from $dir/nk"), out)
    assert(read("urn-t-a/src/main/resources/module.xml").contains("<uri>urn:t:a"))
    assert(read("p/target/scala-2.12/resource_managed/main/manifest.xml").contains("\"2\">urn.t.a-0.1.0-SNAPSHOT.jar"))
    assert(read(".idea/modules.xml").contains("build.iml"))
    assert(read("nk/etc/modules.d/build.xml").contains("urn-t-a/target/scala-2.12/classes"))
    // Archive writes an empty module list, which the next assertion checks.
    sbt("nkModulesToArchive", "nkRemoveIntelliJProject")
    assert(!read("nk/etc/modules.d/build.xml").contains("<module>") && !new File(dir, ".idea").exists)
  }
}
