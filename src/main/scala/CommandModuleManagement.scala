/*
 * Commands that write a NetKernel modules.d file listing, for each module project, the path each
 * given setting key holds; a module project is one whose libraryDependencies contain
 * netkernel_api.
 */
import sbt._
import sbt.Keys._

object CommandModuleManagement {
  def modules(x: Extracted): Seq[ProjectRef] =
    x.structure.allProjectRefs.filter(p => x.get(p / libraryDependencies).contains(Dependencies.netkernel_api))

  private def writeModules(name: String, keys: Seq[SettingKey[File]]) = Command.command(name) { state =>
    val x = Project.extract(state)
    // One entry per project and key, so Nil yields an empty <modules></modules> list.
    val entries = for (p <- modules(x); k <- keys) yield "<module>" + x.get(p / k) + "</module>"
    IO.write(file(NetKernelHelper.getNetKernelInstallationLocation) / "etc/modules.d" / (x.get(NetKernelPlugin.nkProjectName) + ".xml"), entries.mkString("<modules>", "", "</modules>"))
    state
  }
  def nkModulesToStage = writeModules("nkModulesToStage", Seq(Compile / packageBin / artifactPath))
  def nkModulesToActive = writeModules("nkModulesToActive", Seq(Compile / classDirectory))
  def nkModulesToArchive = writeModules("nkModulesToArchive", Nil)
}
