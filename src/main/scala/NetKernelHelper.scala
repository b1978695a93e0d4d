/*
 * Reads the bootloader.basepath of the first JVM listed by jps -v; empty if none matches.
 */
import scala.sys.process._

object NetKernelHelper {
  def getNetKernelInstallationLocation: String =
    "-Dbootloader.basepath=(\\S+)".r.findFirstMatchIn("jps -v".!!).fold("")(_.group(1))
  def isNetKernelRunning: Boolean = getNetKernelInstallationLocation.nonEmpty
}
