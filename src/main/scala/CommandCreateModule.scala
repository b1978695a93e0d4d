/*
 * Commands that scaffold a NetKernel module or package, append its project to build.sbt and queue
 * a reload.
 */
import sbt._
import sbt.complete.DefaultParsers._

object CommandCreateModule {
  def nkCreateModuleCommand = Command("nkCreateModule")(_ => Space ~> NotSpace) { (state, uri) =>
    // module.xml keeps the raw URI, but the directory and project use dashes: urn:t:a becomes
    // urn-t-a.
    val name = uri.replace(':', '-')
    IO.write(file(name) / "src/main/resources/module.xml",
      s"""<module version="2.0"><meta><identity><uri>$uri</uri><version>1.0.0</version></identity></meta><rootspace/></module>""")
    addProject(state, name, "NetKernelModuleProject")
  }
  def addProject(state: State, name: String, kind: String): State = {
    IO.append(file("build.sbt"), s"""\nlazy val `$name` = $kind("$name", "$name")\n""")
    "reload" :: state
  }
}

object CommandCreatePackage {
  def nkCreatePackage = Command("nkCreatePackage")(_ => Space ~> NotSpace)(CommandCreateModule.addProject(_, _, "NetKernelPackageProject"))
}
