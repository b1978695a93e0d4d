/*
 * nkStatus logs whether a NetKernel JVM is found and, if so, its installation path.
 */
import sbt._

object CommandStatus {
  def nkStatus = Command.command("nkStatus") { state =>
    val location = NetKernelHelper.getNetKernelInstallationLocation
    state.log.info(if (location.isEmpty) "NetKernel is not running" else "NetKernel is running from " + location)
    state
  }
}
