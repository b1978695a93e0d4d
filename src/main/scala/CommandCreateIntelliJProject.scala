/*
 * sbt commands that write a minimal IntelliJ project under .idea and delete that directory again;
 * neither command changes the sbt state.
 */
import sbt._

object CommandCreateIntelliJProject {
  def nkCreateIntelliJProject = Command.command("nkCreateIntelliJProject") { state =>
    // The content root is $MODULE_DIR$/.., the directory above .idea, so the whole build becomes
    // one module.
    IO.write(file(".idea/build.iml"), """<module type="JAVA_MODULE" version="4"><component name="NewModuleRootManager"><content url="file://$MODULE_DIR$/.."/></component></module>""")
    IO.write(file(".idea/modules.xml"), """<project version="4"><component name="ProjectModuleManager"><modules><module fileurl="file://$PROJECT_DIR$/.idea/build.iml" filepath="$PROJECT_DIR$/.idea/build.iml"/></modules></component></project>""")
    state
  }
}

object CommandRemoveIntelliJProject {
  def nkRemoveIntelliJProject = Command.command("nkRemoveIntelliJProject") { state => IO.delete(file(".idea")); state }
}
