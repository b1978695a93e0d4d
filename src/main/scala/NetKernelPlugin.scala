/*
 * An sbt AutoPlugin that activates on every project, exposes its own keys through autoImport, and
 * registers its commands in global settings. It offers two project builders. Module projects get
 * the NetKernel library dependencies, a remote Maven resolver and dot-separated artifact names.
 * Package projects generate a manifest.xml naming each module's packaged file and add it as a
 * managed resource. Build-wide keys for running state, installation location and project name are
 * filled per project.
 */
import sbt._
import sbt.Keys._
import CommandCreateModule._
import CommandCreatePackage._
import CommandCreateIntelliJProject._

object NetKernelPlugin extends AutoPlugin {
  override def trigger = allRequirements
  val autoImport = this

  //keys
  val nkProjectName = SettingKey[String]("nkProjectName", "The name of the current project")
  /**
   * Package projects default this to 2, and the manifest writes it as every module's runlevel
   * attribute.
   */
  val nkPackageRunLevel = SettingKey[Integer]("nkPackageRunLevel", "The NetKernel run level for modules in this package")
  val nkInstallationLocation = TaskKey[String]("nkInstallationLocation", "The installation location of the currently running instance of NetKernel")
  val nkIsRunning = TaskKey[Boolean]("nkIsRunning","Indicates if NetKernel is running")
  val nkMakePackageManifest = TaskKey[Seq[File]]("nkMakePackageManifest", "Creates an Apposite Package manifest document")

  //commands
  override lazy val globalSettings = Seq(
    commands += CommandStatus.nkStatus,
    commands += nkCreateModuleCommand,
    commands += nkCreatePackage,
    commands += nkCreateIntelliJProject,
    commands += CommandRemoveIntelliJProject.nkRemoveIntelliJProject,
    commands += CommandModuleManagement.nkModulesToStage,
    commands += CommandModuleManagement.nkModulesToActive,
    commands += CommandModuleManagement.nkModulesToArchive
  )

  def NetKernelModuleProject(name: String, directory: String): Project = {
    Project(name, file(directory)).
      settings(
      libraryDependencies ++= Seq(
        Dependencies.xml_core,
        Dependencies.netkernel_impl,
        Dependencies.netkernel_api,
        Dependencies.module_standard,
        Dependencies.layer0,
        Dependencies.cache_se,
        Dependencies.ext_layer1,
        Dependencies.json,
        Dependencies.http_tpt,
        Dependencies.ext_system
      )
      ,
      resolvers += "NetKernel remote Maven repo" at "https://maven.netkernelroc.org/netkernel-maven/"
      ,
      artifactName := { (sv: ScalaVersion, module: ModuleID, artifact: Artifact) =>
        // Hyphens in the artifact name become dots, so name "my-mod", revision "1.0" and extension
        // "jar" give "my.mod-1.0.jar".
        artifact.name.replace('-', '.') + "-" + module.revision + "." + artifact.extension
      }
    )
  }

  def NetKernelPackageProject(name:String, directory:String): Project = {
    Project(name, file(directory)).
      settings(
      nkPackageRunLevel := 2
      ,
      nkMakePackageManifest := {
        // The extracted build state lets this task read the artifact path of each module project.
        val x = Project.extract(state.value)
        val n = nkPackageRunLevel.value
        val f = (Compile / resourceManaged).value / "manifest.xml"
        // Only file names are written, so two modules a.jar and b.jar at level 2 give
        // <manifest><module runlevel="2">a.jar</module><module
        // runlevel="2">b.jar</module></manifest>.
        IO.write(f, CommandModuleManagement.modules(x).map(p => s"""<module runlevel="$n">${x.get(p / Compile / packageBin / artifactPath).getName}</module>""").mkString("<manifest>", "", "</manifest>"))
        Seq(f)
      },
      Compile / resourceGenerators += nkMakePackageManifest.taskValue
      ,
      artifactName := { (sv: ScalaVersion, module: ModuleID, artifact: Artifact) =>
        // "my-pkg" at revision "1.0" becomes "my.pkg-1.0.nkp.jar".
        artifact.name.replace('-', '.') + "-" + module.revision + ".nkp." + artifact.extension
      }
    )
  }

  override def projectSettings = Seq(
    nkIsRunning in ThisBuild := NetKernelHelper.isNetKernelRunning,
    nkInstallationLocation in ThisBuild := NetKernelHelper.getNetKernelInstallationLocation,
    nkProjectName in ThisBuild := getProjectName
  )

  // the project name is the last path element of the working directory
  def getProjectName: String = {
    // For example, "/work/app" yields "app".
    System.getProperty("user.dir").split(java.io.File.separatorChar).last
  }

}
