#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, links their
# resources with the app's in one aapt call (R files to target/generated-sources/r) and tells
# Robolectric where the linked resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
out=target
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
	dir="${aar%.aar}"
	rm -rf "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -o "$dir/classes.jar" -d "$out/classes"
	fi
	# Old support-library resources clash with androidx.core: left out of the link
	case "$(basename "$aar")" in exifinterface-28.*) continue ;; esac
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	if [ -d "$dir/res" ]; then
		# aapt v1 rejects <id name=...> in values
		find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
		res+=(-S "$dir/res")
	fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
	-I /usr/share/android-framework-res/framework-res.apk \
	-M src/main/AndroidManifest.xml "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.Selralio.rbx.calc.free.hack
PROPS
