// Run by gmavenplus in the initialize phase. Maven cannot put an AAR on a class path and has no
// Android resource step, so this unpacks each AAR dependency, adds its classes.jar as a system
// dependency, links every resource with Debian's aapt2 into R.java and target/resources.ap_, and
// tells Robolectric where that APK is.
import java.util.zip.ZipFile
import org.apache.maven.model.Dependency

def target = new File(project.build.directory)
def work = new File(target, 'aapt')
work.mkdirs()

def run(List<String> command) {
    def process = command.execute()
    def err = new StringBuffer()
    process.consumeProcessErrorStream(err)
    process.inputStream.text
    if (process.waitFor() != 0) {
        throw new IllegalStateException("${command.join(' ')} failed:\n$err")
    }
}

def unzip(File archive, File into) {
    new ZipFile(archive).withCloseable { zip ->
        zip.entries().findAll { !it.directory }.each { entry ->
            def out = new File(into, entry.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(entry) }
        }
    }
}

def compiledRes = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(target, "aar/${aar.groupId}-${aar.artifactId}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(aar.file, dir)
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.toList() ?: [])
    jars.findAll { it.name.endsWith('.jar') && it.exists() }.eachWithIndex { jar, i ->
        project.dependencies.add(new Dependency(groupId: "aar.${aar.groupId}", artifactId: "${aar.artifactId}-$i",
                version: aar.version, scope: 'system', systemPath: jar.absolutePath))
    }
    def res = new File(dir, 'res')
    if (res.isDirectory()) {
        def zip = new File(work, "${aar.artifactId}.zip")
        if (!zip.exists()) {
            run(['aapt2', 'compile', '--dir', res.path, '-o', zip.path])
        }
        compiledRes << zip
    }
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) {
        packages << new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.toString()
    }
}
project.dependencyArtifacts = null

// framework-res.apk is API 29; androidx.core also needs android:attr/lStar of API 31.
def lStar = new File(work, 'lstar.apk')
if (!lStar.exists()) {
    def src = new File(work, 'lstar')
    new File(src, 'res/values').mkdirs()
    new File(src, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>'
    new File(src, 'res/values/public.xml').text =
            '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101064b"/></resources>'
    run(['aapt', 'package', '-x', '-M', "$src/AndroidManifest.xml", '-S', "$src/res", '-F', lStar.path])
}

def ownRes = new File(work, 'own.zip')
ownRes.delete()
run(['aapt2', 'compile', '--dir', "${project.basedir}/src/main/res", '-o', ownRes.path])
compiledRes << ownRes

// The test manifest is the main one plus the activities that the tests and the example start.
def manifest = new File(project.basedir, 'src/test/AndroidManifest.xml')
if (!manifest.exists()) {
    manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
}
def generated = new File(target, 'generated-sources/aapt')
def apk = new File(target, 'resources.ap_')
generated.deleteDir()
generated.mkdirs()
def link = ['aapt2', 'link', '-I', project.properties['framework.res'], '-I', lStar.path, '--manifest', manifest.path,
            '--auto-add-overlay', '--java', generated.path, '--extra-packages', packages.unique().join(':'), '-o', apk.path]
compiledRes.each { link += ['-R', it.path] }
run(link)
project.addCompileSourceRoot(generated.path)
project.addTestCompileSourceRoot("${project.basedir}/src/example/java")

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.absolutePath}\n"
